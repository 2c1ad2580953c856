/*
 * Three progress states: in progress, succeeded or failed.
 */
package com.sydalia.agent.core.ui.insurance.view;

/**
 * 进度状态
 */
public enum ViewState {
    PROGRESS,
    SUCCESS,
    FAIL
}
