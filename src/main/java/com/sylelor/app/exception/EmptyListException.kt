/*
 * Declares an exception with a fixed message describing a list without data.
 */
package com.sylelor.app.exception

class EmptyListException : Exception("List does not contains any data.")
