/*
 * Runs an external program and returns its standard output as text, treating any text on standard
 * error as a failure. run splits a command line into arguments and passes them to execute, which
 * logs both streams.
 */
package app.crash.check

import app.cache.util.LogUtils
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.io.IOException

object ShellCommand {

    @Throws(IOException::class, CommandException::class)
    fun run(command: String): String {
        // Splits on runs of whitespace with no quoting, so "  ls  -l /tmp " becomes [ls, -l,
        // /tmp]. An argument that contains spaces has to go through execute directly.
        return execute(command.trim().split(Regex("\\s+")).toTypedArray())
    }

    @Throws(IOException::class, CommandException::class)
    fun execute(command: Array<String>): String {
        val processBuilder = Runtime.getRuntime().exec(command)
        // Standard error is read to its end before standard output is read.
        val errorOutput = processBuilder.errorStream.bufferedReader().readText()
        //  ✅ Log STDERR
        LogUtils.debug(
            HexDecryptUtils.decrypt(byteArrayOf(), 209),
            HexDecryptUtils.decrypt(byteArrayOf(), 160) + errorOutput
        )
        // Any stderr text fails the call. The exit status is never checked, so a successful
        // program that prints warnings to stderr still throws.
        if (errorOutput.isNotEmpty()) {
            throw CommandException(errorOutput)
        }
        val output = processBuilder.inputStream.bufferedReader().readText()

        // ✅ Log success output
        LogUtils.logWithCallSite(
            HexDecryptUtils.decrypt(byteArrayOf(), 74),
            Base64DecryptUtils.decrypt(byteArrayOf(), 21) + output
        )

        return output
    }

    class CommandException(message: String) : Exception(message)
}
