package com.quavador.libcomm.bean.wakeup;

public class WordBean {
}
