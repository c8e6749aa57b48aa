package com.baidu.location;

// Stand-in for the Baidu location SDK: gives one location to the client's listener where it is posted.
class LocationDelivery implements Runnable {
    final LocationClient client;
    final BDLocation location;

    LocationDelivery(LocationClient client, BDLocation location) {
        this.client = client;
        this.location = location;
    }

    @Override
    public void run() {
        client.listener.onReceiveLocation(location);
    }
}
