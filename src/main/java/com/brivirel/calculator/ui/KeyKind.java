package com.brivirel.calculator.ui;

/** The kind of a keypad key: its row, look and size. */
public enum KeyKind {
    /**
     * Reordering these constants changes the value each one returns from ordinal().
     */
    FUNC_LEFT_TOP, FUNC_LEFT, MEMORY, FUNC_BASE, DIGIT, EQUAL, DOT
}
