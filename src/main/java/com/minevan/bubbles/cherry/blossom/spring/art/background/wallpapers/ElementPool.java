package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import java.util.Arrays;

/**
 * A pool of elements stored by index. Elements are created on demand and
 * <code>recycle</code> is called for elements that are dropped from the pool.
 * <p/>
 * When the requested capacity is larger than the allocated array, indices are
 * mapped into the array with a modulus operator and the stored positions record
 * which index currently occupies each slot.
 */
public abstract class ElementPool<E> {
    private int chunkSize;
    private int minSize;
    private E[] elements;

    // The index stored in each slot of the elements array, or -1 for unused slots.
    private int[] positions;

    private int capacity;

    protected ElementPool(int chunkSize, int minSize) {
        this.chunkSize = chunkSize;
        this.minSize = minSize;
    }

    /**
     * Create a new element to be used in the pool.
     *
     * @return The created element to be added to the pool.
     */
    protected abstract E newElement();

    /**
     * Recycle an existing element that is removed from the pool.
     */
    protected abstract void recycle(E recycle);

    /**
     * Create a new typed array.
     */
    protected abstract E[] newArray(int size);

    /**
     * currentSize is the wanted array length and maxAvailable is the number of indices. Growth
     * goes to the next multiple of chunkSize plus one chunk. With chunkSize 10, 23 becomes 30 and
     * 20 also becomes 30.
     */
    public final void ensureCapacity(int currentSize, int maxAvailable) {
        if (elements != null && currentSize > elements.length) {
            // Grow the array to the next multiple of the chunk size.
            int newSize = chunkSize * ((currentSize / chunkSize) + 1);
            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                // When positions are used, place any active items at their new
                // position in the new array.
                final E[] oldElems = elements;
                final int[] oldPositions = positions;
                final E[] newElems = newArray(newSize);
                final int[] newPositions = new int[newSize];

                // Default to unused spots.
                Arrays.fill(newPositions, -1);

                // Occupied slots are rehashed by index % newSize. Elements in unused slots are
                // recycled.
                for (int i = 0; i < oldPositions.length; i++) {
                    int oldPosition = oldPositions[i];
                    if (oldPosition != -1) {
                        int newPosition = oldPosition % newSize;
                        newElems[newPosition] = oldElems[i];
                        newPositions[newPosition] = oldPosition;
                    } else {
                        E element = oldElems[i];
                        if (element != null) {
                            recycle(element);
                        }
                    }
                }
                positions = newPositions;
                elements = newElems;
            } else if (elements != null) {
                // Without positions, just create a larger array and copy the
                // existing elements.
                E[] newElems = newArray(newSize);

                System.arraycopy(elements, 0, newElems, 0, elements.length);
                elements = newElems;
            }
        }
        // On first allocation, if every index fits in max(currentSize, minSize), the array is
        // indexed directly. Otherwise a ring of max(currentSize, chunkSize) slots is tracked by
        // positions.
        if (elements == null) {
            if (maxAvailable <= Math.max(currentSize, minSize)) {

                // Everything fits, so no positions are needed.
                elements = newArray(Math.max(maxAvailable, currentSize));
                positions = null;
            } else {

                // Allocate a smaller array and track which index occupies each slot.
                int newSize = Math.max(currentSize, chunkSize);
                elements = newArray(newSize);

                positions = new int[newSize];
                Arrays.fill(positions, -1);
            }
        }
        // capacity is updated on every call, even when the array is unchanged.
        capacity = maxAvailable;
    }

    public final E get(int index) {
        // Passing the current length means get never grows an existing array. Only the first call
        // allocates, with chunkSize.
        int currentSize = elements != null ? elements.length : chunkSize;
        ensureCapacity(currentSize, capacity);
        if (elements != null) {
            // This either returns an element within array bounds or uses a
            // modulus operator to recycle an existing element.
            if (elements.length >= capacity) {
                if (elements[index] == null) {
                    elements[index] = newElement();
                }
                return elements[index];
            } else {
                // With 8 slots, index 19 maps to slot 3. An element stored there for another index
                // is recycled and reused in place.
                int position = index % elements.length;

                E existingItem = elements[position];
                if (existingItem != null) {
                    if (positions == null || positions[position] != index) {
                        recycle(elements[position]);
                    }
                } else {
                    // If the item didn't exist, just create a new one.
                    elements[position] = newElement();
                }

                // Record the position for this element.
                if (positions != null) {
                    positions[position] = index;
                }
                return elements[position];
            }
        }
        return null;
    }
}
