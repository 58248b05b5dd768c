package com.anythink.core.api;

/** Stand-in for the TopOn description of a shown ad. */
public class ATAdInfo {
}
