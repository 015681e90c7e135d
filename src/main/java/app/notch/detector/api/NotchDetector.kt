/*
 * Declares NotchDetector, an interface with no members.
 */
package app.notch.detector.api

interface NotchDetector
