/*
 * Contract with a single release() method.
 */
package com.sydalia.agent.core.ui.insurance.helper;

public interface Cancelable
{
    public abstract void release();
}
