/*
 * Generic queue contract; behavior on an empty queue is left to implementations.
 */
package com.crawler.entity;

public interface Queue<E> {
	public void enqueue(E obj);
	public E dequeue();
public E front();
public boolean isEmpty();
public int size();
}
