/*
 * A screen type with no code beyond what PlainFragment gives it.
 */
package com.norradex.inforino.core.fragments;

public class AboutFragment extends PlainFragment {
}
