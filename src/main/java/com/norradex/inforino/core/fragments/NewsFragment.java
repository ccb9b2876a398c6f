/*
 * Screen that shows the route title and has no factory method.
 */
package com.norradex.inforino.core.fragments;

public class NewsFragment extends PlainFragment {
}
