/*
 * Turns text into plain unaccented letters so that two strings can be compared.
 */
package com.ralvano.agency.util;

import java.text.Normalizer;

// Drops Vietnamese diacritics so searches match with or without accents.
public final class VNCharacterUtils {
    public static String removeAccent(String s) {
        // Example: "Đường" splits under NFD into letters plus separate marks, the regex leaves
        // "Đuong", and the replace gives "Duong".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }
}
