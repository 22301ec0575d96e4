/*
 * Reversible string transform whose reverse may throw ValidationException.
 */
package com.sylelor;

public interface Obfuscator {
    public String obfuscate(String original);
    public String unobfuscate(String original)
            throws ValidationException;
}
