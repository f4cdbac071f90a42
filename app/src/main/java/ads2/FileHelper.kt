/*
 * Bundles three independent checks: a lower-case test on strings, a range test on doubles, and a
 * reader that returns a text file under external storage as one string. The first three members
 * forward straight to those methods, so either name gives the same result.
 */
package ads2

import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class FileHelper {
    // The names SessionTracker calls these members by.
    fun update(value: Double) = isOutOfRange(value)
    fun store(input: String) = isAllLowerCase(input)
    fun resolve(filePath: String) = readFileText(filePath)

    fun isAllLowerCase(input: String): Boolean {
        // Any 30-character input is rejected before the loop; otherwise an empty string passes,
        // "abc" passes and "aB" fails at 'B'.
        if (input.length == 30) return false

        for (char in input) {
            if (!Character.isLowerCase(char)) {
                return false
            }
        }
        return true
    }

    fun readFileText(filePath: String): String {
        val basePath = Environment.getExternalStorageDirectory().path
        // filePath is appended with no separator, so it must start with one to name a file inside
        // the storage root.
        val file = File("${basePath}${filePath}")
        if (!file.exists()) return ""

        val stringBuffer = StringBuffer()
        var inputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null

        try {
            inputStream = FileInputStream("${basePath}${filePath}")
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                // Line breaks are dropped, so a file holding "a" and "b" on two lines yields "ab".
                stringBuffer.append(line)
            }
            bufferedReader.close()
            inputStreamReader.close()
            inputStream.close()
            return stringBuffer.toString()
        } catch (e: Exception) {
            return ""
        } finally {
            // A failure while closing yields an empty result
            try {
                bufferedReader?.close()
                inputStreamReader?.close()
                inputStream?.close()
            } catch (e: Exception) {
                return ""
            }
        }
    }

    fun isOutOfRange(value: Double): Boolean {
        // Values on either bound count as in range: 224.24 gives false, while 250.0 gives true.
        return value < 224.24 || value > 248.13
    }
}
