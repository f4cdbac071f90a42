/*
 * Decrypts one file into another by streaming the input through a Cipher. The key, IV, key
 * algorithm and transformation all come from Lookup. Plaintext is written as each chunk is read,
 * and the cipher's final block is written only when the CipherOutputStream is closed.
 */
package app.util

import overlay.Lookup
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class FileDecryptor {

    @Throws(Exception::class)
    fun decryptFile(encryptedFilePath: String, decryptedFilePath: String) {
        val secretKey =Lookup.decode("")
        val initVector =Lookup.decode("")
        // Key and IV are the UTF-8 bytes of the decoded strings, so their byte lengths must suit
        // the chosen cipher or init throws.
        val iv = IvParameterSpec(initVector.toByteArray(StandardCharsets.UTF_8))
        val skeySpec = SecretKeySpec(secretKey.toByteArray(StandardCharsets.UTF_8), Lookup.decode(""))

        val cipher = Cipher.getInstance(Lookup.decode(""))
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)

        val fis = FileInputStream(encryptedFilePath)
        val fos = FileOutputStream(decryptedFilePath)
        val cos = CipherOutputStream(fos, cipher)

        val buffer = ByteArray(1024)
        var read: Int
        while (fis.read(buffer).also { read = it } >= 0) {
            println()
            cos.write(buffer, 0, read)
        }

        // Closing cos finishes the cipher and writes its last output, so the decrypted file is
        // incomplete until this call returns.
        cos.close()
        fos.close()
        fis.close()
    }
}
