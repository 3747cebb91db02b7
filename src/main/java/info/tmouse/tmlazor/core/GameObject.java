package info.tmouse.tmlazor.core;

import java.util.UUID;

/**
 * Anything on the board that needs its own identity; each object gets a fresh random id.
 */
public abstract class GameObject {
    private final UUID id = UUID.randomUUID();

    public final UUID getId() {
        return id;
    }
}
