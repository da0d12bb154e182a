/*
 * Declares uploading a local file by path and content type, returning a String.
 */
package hx.infrastructure.facility

interface OssService {
    fun uploadFile(filePath: String, contentType: String): String
}
