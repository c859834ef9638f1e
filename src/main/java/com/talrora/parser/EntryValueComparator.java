/*
 * Orders id-to-answer map entries by their Answer values' own ordering, letting a TreeSet sort
 * answers by Answer.
 */
package com.talrora.parser;

import com.talrora.model.Answer;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator<Map.Entry<Integer,Answer>> 
{
    @Override
    public int compare(Map.Entry<Integer,Answer> a, Map.Entry<Integer,Answer> b)
    {
        return a.getValue().compareTo(b.getValue());
    }
}
