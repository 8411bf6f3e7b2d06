/*
 * Declares an empty class with no fields or methods.
 */
package com.obnoren.countrysidecommunity.adapter;

public class AnswerFragmentAdapter {
}
