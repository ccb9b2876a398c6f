package com.norradex.inforino.core;

/**
 * A database record the home carousel can show.
 */
public interface DatabaseEntity {
    Long getId();

    String getTitle();
}
