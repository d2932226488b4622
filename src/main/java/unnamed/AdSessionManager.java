/*
 * The AdSession methods drive both lists: its constructor calls add, and its start and finish
 * forward here. Code outside the package sees the lists only through read-only views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Holds every ad session made and not yet finished, and which of them are running. Used from the
 * main thread.
 */
public class AdSessionManager {
    /**
     * Made eagerly when the class loads.
     */
    private static final AdSessionManager instance = new AdSessionManager();
    private final ArrayList<AdSession> adSessions = new ArrayList<>();
    private final ArrayList<AdSession> runningSessions = new ArrayList<>();

    public static AdSessionManager getInstance() {
        return instance;
    }

    public Collection<AdSession> getAdSessions() {
        // A read-only view over the live list, so it reflects later additions and removals.
        return Collections.unmodifiableCollection(this.adSessions);
    }

    public Collection<AdSession> getRunningSessions() {
        return Collections.unmodifiableCollection(this.runningSessions);
    }

    void add(AdSession session) {
        this.adSessions.add(session);
    }

    // A finished session is no longer held, so it cannot run again.
    void start(AdSession session) {
        // Starting a session twice still adds it only once.
        if (this.adSessions.contains(session) && !this.runningSessions.contains(session)) {
            this.runningSessions.add(session);
        }
    }

    void finish(AdSession session) {
        // Removing a session that is not held changes nothing.
        this.adSessions.remove(session);
        this.runningSessions.remove(session);
    }
}
