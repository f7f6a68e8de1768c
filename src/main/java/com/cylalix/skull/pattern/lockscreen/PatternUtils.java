/*
 * Converts between a cell list and its digit string, the form that is saved and compared; for grid
 * cells the two methods undo each other, and empty maps to empty.
 */
package com.cylalix.skull.pattern.lockscreen;

import java.util.ArrayList;
import java.util.List;

/** A pattern is stored as one digit per cell, row * 3 + column, in drawing order. */
public final class PatternUtils {
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder digits = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            digits.append(cell.row * 3 + cell.column);
        }
        return digits.toString();
    }

    public static ArrayList<LockPatternView.Cell> stringToPattern(String digits) {
        ArrayList<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int i = 0; i < digits.length(); i++) {
            // Expects only the digits 0 to 8: '5' gives row 1, column 2.
            int index = digits.charAt(i) - '0';
            pattern.add(new LockPatternView.Cell(index / 3, index % 3));
        }
        return pattern;
    }
}
