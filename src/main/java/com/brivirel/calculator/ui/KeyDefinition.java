package com.brivirel.calculator.ui;

/** One key of the keypad as KeyboardLayout defines it. */
class KeyDefinition {

    /**
     * Only id is final; the layout fills in the other fields after construction.
     */
    final int id;
    String label, secondLabel, text, altText;
    int leftOf, below;
    KeyKind kind;
    boolean flag;

    KeyDefinition(int id) {
        this.id = id;
    }
}
