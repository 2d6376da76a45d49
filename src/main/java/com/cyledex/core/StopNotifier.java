package com.cyledex.core;

class StopNotifier implements Runnable {
   final WallManager manager;
    private final String message;

    StopNotifier(WallManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        if (manager.listenerRef != null) {
            WallListener listener = manager.listenerRef.get();
            if (listener != null) listener.onStop(message);
        }
    }
}
