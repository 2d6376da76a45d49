package com.cyledex.core;

class StartNotifier implements Runnable {
   final WallManager manager;
    private final String message;

    StartNotifier(WallManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        if (manager.listenerRef != null) {
            WallListener listener = manager.listenerRef.get();
            if (listener != null) listener.onStart(message);
        }
    }
}
