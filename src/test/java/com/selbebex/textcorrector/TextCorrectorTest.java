package com.selbebex.textcorrector;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The boards' text rule: several words break into two lines at the middle space; one word stays as it is. */
public class TextCorrectorTest {
    @Test
    public void breaksAtTheSpaceNearestTheMiddleAndKeepsTheLength() {
        assertEquals("What is the name\nof the animal?", TextCorrector.correcTheText("What is the name of the animal?"));
        assertEquals("Where does\nthe bee live?", TextCorrector.correcTheText("Where does the bee live?"));
        assertEquals("Guinea\npig", TextCorrector.correcTheText("Guinea pig"));
    }

    @Test
    public void leavesOneWordAsItIs() {
        assertEquals("Squirrel", TextCorrector.correcTheText("Squirrel"));
        assertEquals("", TextCorrector.correcTheText(""));
    }
}
