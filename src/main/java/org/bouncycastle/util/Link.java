/*
 * Interface for a singly linked chain in which each element can read and replace its successor.
 */
package org.bouncycastle.util;

public interface Link
{
    Link getNext();
    
    void setNext(Link next);
}
