package com.mp3.music.player.download;

public final class Manifest {

    /**
     * Permission to receive push notifications from GCM.
     */
    public static final class permission {
        /**
         * Package-qualified permission name; use this constant instead of retyping the literal.
         */
        public static final String C2D_MESSAGE = "com.mp3.music.player.download.permission.C2D_MESSAGE";
    }

}
