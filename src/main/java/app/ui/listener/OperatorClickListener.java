/*
 * Declares a single callback that takes an operator as a String; SliderAdapter keeps one in its
 * operatorClickListener field.
 */
package app.ui.listener;

public interface OperatorClickListener {
    void onOperatorClick(String operator);
}
