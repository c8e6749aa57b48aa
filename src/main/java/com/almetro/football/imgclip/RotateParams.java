package com.almetro.football.imgclip;

// SKELETON: to be replaced.
class RotateParams {
    ClipHost host;
    float degrees;
}
