/*
 * Orders answer ids ascending, so the survey parser's TreeMap keeps each question's answers sorted
 * by id.
 */
package com.talrora.parser;

import java.util.Comparator;

final class AnswerIdComparator implements Comparator<Integer> {
    final SurveyParser parser;

    AnswerIdComparator(SurveyParser parser) {
        this.parser = parser;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return a.intValue() - b.intValue();
    }
}
