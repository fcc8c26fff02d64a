/*
 * Stand-in for the Ad@m ad SDK's error type (no registry serves the SDK). With no ad network
 * nothing here reports an error, so it holds nothing.
 */
package net.daum.adam.publisher.impl;

public class AdError {
}
