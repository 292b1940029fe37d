package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.mimemex.mimemex_videocall_lib.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * description: <这里是View动画相关的 ><br>
 */
public final class Pools {

    /**
     * Instantiate a new pool.
     *
     * @param factory factory to create new instance
     * @param <T>     the generic type
     * @return a simple pool instance
     */
    public static <T> Pool<T> newSimplePool(Factory<T> factory) {
        return new SimplePool<T>(factory);
    }

    /**
     * Instantiate a new pool, the max size is {@link Integer#MAX_VALUE}.
     *
     * @param factory factory to create new instance
     * @param <T>     the generic type
     * @return a pool instance
     */
    public static <T> Pool<T> newPool(Factory<T> factory) {
        // Integer.MAX_VALUE makes the pool effectively unbounded.
        return new LinkedListPool<T>(factory, Integer.MAX_VALUE);
    }

    /**
     * Instantiate a new pool.
     *
     * @param factory factory to create new instance
     * @param maxSize pool size
     * @param <T>     the generic type
     * @return a pool instance
     */
    public static <T> Pool<T> newPool(Factory<T> factory, int maxSize) {
        return new LinkedListPool<T>(factory, maxSize);
    }

    /**
     * Constructs a pool to make thread safe.
     *
     * @param pool is a no thread safe pool
     * @param <T>  the generic type
     * @return a pool instance is thread safe
     */
    public static <T> Pool<T> synchronizedPool(Pool<T> pool) {
        return new SynchronizedPool<T>(pool);
    }

    /**
     * Disallow instantiation of Pools
     */
    private Pools() {
    }

    /**
     * Defines an object pool interface.
     */
    public interface Pool<T> {

        /**
         * Obtain a object from this pool. Please check the return value.
         *
         * @return a new instance while the pool that is empty.
         */
        T obtain();

        /**
         * Recycle the instance to reuse. Don't recycle the object repetitions.
         *
         * @param instance the object instance
         */
        void recycle(T instance);

        /**
         * Clear this pool.
         */
        void clear();
    }

    /**
     * The Factory interface to create a new instance.
     */
    public interface Factory<T> {

        /**
         * Create a new instance.
         *
         * @return a new instance
         */
        T newInstance();
    }

    /**
     * Defines an object pool based on {@link AtomicReference},
     * holding at most one instance.
     */
    private static final class SimplePool<T> implements Pool<T> {

        private final Factory<T> factory;

        private final AtomicReference<T> referent;

        /**
         * Constructs a new instance.
         *
         * @param factory factory to create new instance
         */
        public SimplePool(Factory<T> factory) {
            this.factory = factory;
            this.referent = new AtomicReference<T>();
        }

        @Override
        public void clear() {
            referent.set(null);
        }

        @Override
        public T obtain() {
            // getAndSet(null) empties the slot atomically, so two threads never get the same
            // instance.
            final T value = referent.getAndSet(null);
            return (value == null ? factory.newInstance() : value);
        }

        @Override
        public void recycle(T instance) {
            // Only fills an empty slot; when one instance is already held, the recycled one is
            // dropped.
            referent.compareAndSet(null, instance);
        }
    }

    /**
     * A simple object pool.
     */
    private static final class LinkedListPool<T> implements Pool<T> {

        private final LinkedList<T> elements;

        private final Factory<T> factory;

        private final int maxSize;

        /**
         * Constructs a new instance.
         *
         * @param factory factory to create new instance
         * @param maxSize pool size
         */
        public LinkedListPool(Factory<T> factory, int maxSize) {
            // A size of zero or less would make recycle a no-op, so it is rejected.
            if (maxSize <= 0) {
                throw new IllegalArgumentException("The pool max size must be > 0");
            }

            this.factory = factory;
            this.maxSize = maxSize;
            this.elements = new LinkedList<T>();
        }

        @Override
        public void clear() {
            elements.clear();
        }

        @Override
        public T obtain() {
            // pollFirst with addFirst makes reuse LIFO: the most recently recycled instance comes
            // out first.
            final T element = elements.pollFirst();
            return (element == null ? factory.newInstance() : element);
        }

        @Override
        public void recycle(T instance) {
            // At maxSize the instance is silently dropped. This list is not thread-safe; wrap with
            // synchronizedPool for shared use.
            if (elements.size() < maxSize) {
                elements.addFirst(instance);
            }
        }
    }

    /**
     * A simple sync proxy object pool.
     */
    private static final class SynchronizedPool<T> implements Pool<T> {

        private final Pool<T> pool;

        /**
         * Constructs a new instance.
         *
         * @param pool the object pool
         */
        public SynchronizedPool(Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public void clear() {
            // Locks on the wrapper only; code calling the inner pool directly bypasses this lock.
            synchronized (this) {
                pool.clear();
            }
        }

        @Override
        public T obtain() {
            synchronized (this) {
                return pool.obtain();
            }
        }

        @Override
        public void recycle(T instance) {
            synchronized (this) {
                pool.recycle(instance);
            }
        }
    }

    /**
     * A animator pool.
     */
    public static final class AnimatorPool implements Pool<Animator>, Animator.AnimatorListener {

        /**
         * The prototype is only cloned, never started or handed out.
         */
        private final Animator mAnimation;

        private final LinkedList<Animator> mAnimations;

        /**
         * Constructs a new instance.
         *
         * @param prototype (Animation instance) to prototype for, the animations pool
         */
        public AnimatorPool(Animator prototype) {
            mAnimation = prototype;
            mAnimations = new LinkedList<Animator>();
        }

        /**
         * Constructs a new instance.
         *
         * @param context the application's context
         * @param resId   the animation resource id (by android animation xml)
         */
        public AnimatorPool(Context context, int resId) {
            mAnimations = new LinkedList<Animator>();
            mAnimation = AnimatorInflater.loadAnimator(context, resId);
        }

        /**
         * Get pool size.
         *
         * @return pool size
         */
        public final int size() {
            // Counts idle animators only, not those running.
            return mAnimations.size();
        }

        @Override
        public void clear() {
            mAnimations.clear();
        }

        /**
         * Start animation for target object.
         *
         * @param target the target object
         */
        public final void startAnimation(Object target) {
            // The animator comes back through onAnimationEnd, which also follows a cancel; callers
            // must not recycle it themselves.
            Animator animator = obtain();
            animator.setTarget(target);
            animator.start();
        }

        @Override
        public Animator obtain() {
            Animator animator = mAnimations.pollFirst();
            if (animator == null) {
                // Each clone gets this pool as listener exactly once; recycled animators keep it,
                // so they return here whenever they end or are cancelled.
                animator = mAnimation.clone();
                animator.addListener(this);
            }
            return animator;
        }

        /**
         * Get the {@link android.animation.ObjectAnimator} for obtain's animator.
         *
         * @see android.animation.ObjectAnimator
         * <p>
         * <工具方法，判断是哪个类型动画 ><br>
         */
        private Animator getObjectAnimator(Animator obtain) {
            // Finds the animator whose target is the view: the first ObjectAnimator among direct
            // children, else it descends into the first AnimatorSet child. Example: set{set{obj},
            // valueAnimator} gives obj. Returns null if neither is found.
            if (obtain instanceof ObjectAnimator) {
                return obtain;
            }
            if (obtain instanceof AnimatorSet) {
                Iterator<Animator> iterator = ((AnimatorSet) obtain).getChildAnimations().iterator();

                //返回第一个ObjectAnimator子动画，没有则递归查找第一个AnimatorSet子动画
                Animator animator = null;
                Animator childAnimator = null;
                while (iterator.hasNext()) {
                    childAnimator = iterator.next();
                    if (childAnimator instanceof ObjectAnimator) {
                        return childAnimator;
                    } else if (childAnimator instanceof AnimatorSet) {
                        if (animator == null) {
                            animator = childAnimator;
                        }
                    }
                }

                if (animator != null) {
                    return getObjectAnimator(animator);
                }
            }
            return null;
        }

        @Override
        public void recycle(Animator animator) {
            // Clears the view's animator tag so AnimatorManager does not end an animator already
            // back in the pool.
            Animator objectAnimator = getObjectAnimator(animator);
            if (objectAnimator != null) {
                //清除目标View上记录的动画
                final Object target = ((ObjectAnimator) objectAnimator).getTarget();
                // The target is cast to View, so ObjectAnimator targets must be views.
                if (target != null) {
                    ((View) target).setTag(R.integer.tag_animator, null);
                }
            }

            // Drops the target so idle animators do not hold on to views.
            animator.setTarget(null);
            // No size limit and no duplicate check: every call adds an entry.
            mAnimations.addFirst(animator);
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            recycle(animator);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // A cancel is always followed by onAnimationEnd, which recycles the animator.
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

}
