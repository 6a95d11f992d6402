// Stand-in for the Baidu location SDK's LocationClientOption (obfuscated name g_2 as the app calls it): the stand-in client ignores every option.
package com.baidu.location;

public class g_2 {
    public enum a_2 { Hight_Accuracy }

    public void a(a_2 mode) {
    }

    public void a(String coordType) {
    }

    public void a(int scanSpan) {
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }

    public void d(boolean value) {
    }
}
