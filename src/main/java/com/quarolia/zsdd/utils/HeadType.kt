/*
 * Lists the header template options, each binding a stable numeric id to a title string, an icon
 * drawable and the layout resource used for that header.
 */
package com.quarolia.zsdd.utils

import com.quarolia.zsdd.R

enum class HeadType(val id: Int, val title: Int, val iconRes: Int, val headResId: Int) {
    /**
     * NONE puts 0 in place of a layout resource, unlike every other entry, so a zero headResId
     * marks the entry with no header layout.
     */
    NONE(0, R.string.size_none, R.drawable.template_none, 0),
    ATTENDANCE(1, R.string.size_attendance, R.drawable.template_clock_in, R.layout.head_type_attendance),
    ENGINEERING(2, R.string.size_engineering, R.drawable.template_engineering, R.layout.head_type_engineering),
    DUTY_PATROL(3, R.string.size_duty_patrol, R.drawable.template_duty_patrol, R.layout.head_type_duty_patrol),
    MEETING(4, R.string.size_meeting, R.drawable.template_meeting, R.layout.head_type_meeting),
    LIVE(5, R.string.size_live, R.drawable.template_live, R.layout.head_type_live),
    INNER_EXAM(6, R.string.size_inner_exam, R.drawable.template_inner_exam, R.layout.head_type_inner_exam),
    CUSTOMER_VISIT(7, R.string.size_customer_visit, R.drawable.template_customer_visit, R.layout.head_type_customer_visit),
    WORK_REPORT(8, R.string.size_work_report, R.drawable.template_work_report, R.layout.head_type_work_report),
    ;

    /**
     * Returns id unchanged, so value and id are always equal.
     */
    val value: Int get() = id
}
