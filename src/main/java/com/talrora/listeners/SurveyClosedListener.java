package com.talrora.listeners;

/**
 * An activity may implement this to mark itself as interested in the panel closing.
 */
public interface SurveyClosedListener {
}
