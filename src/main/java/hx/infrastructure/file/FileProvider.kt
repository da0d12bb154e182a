/*
 * Subclasses the AndroidX FileProvider unchanged, giving a provider class in this package.
 */
package hx.infrastructure.file

class FileProvider : androidx.core.content.FileProvider()
