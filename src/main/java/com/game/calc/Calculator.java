/*
 * Evaluates arithmetic text by recursive descent over one shared text and cursor. calculate strips
 * spaces, puts the text and a cursor at 0 in a fresh instance and starts parseSum. parseSum
 * handles + and -, parseProduct handles * and /, and parseFactor reads a number or a bracketed
 * sum. Each level calls the tighter level first, so * and / bind before + and -, and operators of
 * equal rank apply left to right.
 */
package com.game.calc;

public final class Calculator {
    String text;
    int position;

    /**
     * Evaluates + - * / and parentheses; spaces are ignored, so "100 / 10 - (1+1) * 20" gives
     * -30.0.
     */
    public static double calculate(String expression) {
        Calculator calculator = new Calculator();
        calculator.text = expression.replace(" ", "");
        calculator.position = 0;
        return calculator.parseSum();
    }

    private double parseSum() {
        double value = parseProduct();
        // Stops at the first character that is not + or -, such as a closing parenthesis, and
        // leaves it for the parseFactor that opened the bracket to step past.
        while (position < text.length()) {
            char c = text.charAt(position);
            if (c == '+') {
                position++;
                value += parseProduct();
            } else if (c == '-') {
                position++;
                value -= parseProduct();
            } else {
                break;
            }
        }
        return value;
    }

    private double parseProduct() {
        // For "2+3*4", parseSum gets 2 here via parseFactor, then on '+' this method reads 3 and
        // multiplies by 4 to get 12, so the sum is 14.
        double value = parseFactor();
        while (position < text.length()) {
            char c = text.charAt(position);
            if (c == '*') {
                position++;
                value *= parseFactor();
            } else if (c == '/') {
                position++;
                value /= parseFactor();
            } else {
                break;
            }
        }
        return value;
    }

    private double parseFactor() {
        if (text.charAt(position) == '(') {
            position++;
            double value = parseSum();
            // skips the closing parenthesis
            position++;
            return value;
        }
        int start = position;
        while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
            position++;
        }
        return Double.parseDouble(text.substring(start, position));
    }
}
