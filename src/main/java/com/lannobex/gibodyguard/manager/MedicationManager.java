/*
 * Wraps a DaoSession, which is stored in a private field only when passed to the constructor.
 */
package com.lannobex.gibodyguard.manager;

import com.lannobex.gibodyguard.model.DaoSession;

public class MedicationManager {

    private DaoSession session;
    /**
     * Leaves session null.
     */
    public MedicationManager()
    {

    }

    public MedicationManager(DaoSession session)
    {
        this.session = session;
    }

}
