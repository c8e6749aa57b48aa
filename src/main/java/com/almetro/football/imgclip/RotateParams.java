/*
 * Pairs a host with a rotation angle in degrees for one rotate call.
 */
package com.almetro.football.imgclip;

class RotateParams {
    final ClipHost host;
    final float degrees;

    RotateParams(ClipHost host, float degrees) {
        this.host = host;
        this.degrees = degrees;
    }
}
