/*
 * Holds compile-time string constants for the app: a one-letter app code, a Base64-encoded public
 * key, and a registration code and name.
 */
package com.sylelor

object Constants {
    const val APP_CODE = "L"
    /**
     * Stored as Base64 text; being const, the string is inlined at each use site.
     */
    const val BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkNeMd1wn0woY21vGUF+5L8cIN+WzIqt7X3rQkUaP0fIkACs5yIxXtJfuFujCimyTBYl/7hGsBoL4+hiHLmH8qD9WU0BibTBvx+vj4HYYVq00DerOSeBS7VJMrSSlJ1BywjuWXnTVE5ot7NgwJ7K82mnWS+WVU4mr+VpLIBXh1A2H1XoEGvRxReJI+imfhsXsXkMLEk44KeZ8bfqqmYifrb0wYg15VTmThNamhT9uqo3jhCrrUr52xQzuhJjYiIBzmvY2xvM2pUG1ZBSj/UnmtqKeI+vi2tpyHncEdlp0hvLTusEfFmjc/v2aaILlk5oUnGJ4u19+32TlItq4778HNQIDAQAB"
    const val REG_CODE = "YOUR_REG_CODE"
    const val REG_NAME = "Android system-integrated TTS lib"
}
