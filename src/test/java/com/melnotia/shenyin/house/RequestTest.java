/*
 * Checks how Request picks its API name: a body type that has its own name overrides the name
 * passed in, and any other body keeps the passed name, or "" when none is given.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;

import com.melnotia.shenyin.house.bean.LoginRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.bean.SetTimerRequest;

import org.junit.Test;

public class RequestTest {
    @Test
    public void mappedBodyOverridesTheGivenNameAndAnUnmappedOneKeepsIt() {
        assertEquals("login", new Request<>(new LoginRequest("pwd", "13800138000"), "x").getApiname());
        assertEquals("set_timer", new Request<>(new SetTimerRequest("1", "A1", "", null, null)).getApiname());
        assertEquals("x", new Request<>("body", "x").getApiname());
        assertEquals("", new Request<>("body").getApiname());
    }
}
