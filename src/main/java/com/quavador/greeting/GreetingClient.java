package com.quavador.greeting;

public class GreetingClient {
}
