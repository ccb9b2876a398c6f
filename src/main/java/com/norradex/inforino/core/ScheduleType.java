package com.norradex.inforino.core;

/**
 * What a school schedule is shown for.
 */
public enum ScheduleType {
    Subgroup,
    Teacher,
    Exams
}
