// Stand-in for the QR library com.king.zxing 1.x (camera.FrontLightMode); not the real library.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
