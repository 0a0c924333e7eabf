/*
 * @file:JvmName exposes the OK result constant to Java as ResponseKt.OK.
 */
@file:JvmName("ResponseKt")

package com.melnotia.shenyin.house.bean

const val OK = "ok"
