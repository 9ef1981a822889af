/*
 * Checks the Helpers methods against fixed inputs, including that a null string counts as 4
 * characters and that a negative builder size throws.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.util.Helpers;
import org.junit.Test;

/** Job 18: the Helpers do what their comments say. */
public class HelpersTest extends AppTest {
    @Test
    public void helpersFollowTheirComments() {
        assertEquals(10f, Helpers.scaleValue(5, 2, 3, 1), 0f);
        assertEquals(5, Helpers.lengthPlus("abc", 2));
        // null adds 4 characters, the length of the text "null", so 4 + 2 gives 6.
        assertEquals("null counts as 4", 6, Helpers.lengthPlus(null, 2));
        assertEquals("xString<String>", Helpers.appendSimpleNames(String.class, new StringBuilder("x"), "<", ">"));
        StringBuilder reused = new StringBuilder("a");
        assertEquals("abc", Helpers.appendTwo(reused, "b", "c"));
        // The first argument, 16, does not appear in the result; only the string and the last int
        // are joined.
        assertEquals("x=3", Helpers.formatIntStrInt(16, "x=", 3));
        // A negative size of -1 throws NegativeArraySizeException.
        assertThrows(NegativeArraySizeException.class, () -> Helpers.newBuilderWithFour(-1, "a", "b", "c", "d"));
    }
}
