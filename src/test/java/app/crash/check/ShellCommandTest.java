package app.crash.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellCommandTest {
    /** A command line runs as its program and arguments, and its output comes back. */
    @Test
    public void runExecutesTheGivenCommand() throws Exception {
        assertEquals("ready 1\n", ShellCommand.INSTANCE.run("echo ready 1"));
    }
}
