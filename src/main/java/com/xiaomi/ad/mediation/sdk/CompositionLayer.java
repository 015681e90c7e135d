/*
 * A layer that owns a list of child layers built from layer models. The constructor creates the
 * children, pairs each matte with the layer it serves, and links parents by id. Drawing, bounds,
 * progress and key-path lookup then fan out to the children. An optional animation from the
 * model's m(), kept in opacityAnimation, replaces the incoming progress with a remapped position
 * before it is passed down.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    public final List<BaseLayer> layers = new ArrayList<>();
    public final RectF layerBounds = new RectF();
    public final RectF clipBounds = new RectF();
    public KeyframeAnimation<Float, Float> opacityAnimation;
    public final Paint maskPaint = new Paint();
    public boolean visible = true;

    public CompositionLayer(v lottieDrawable, tg layerModel, List<tg> layerModels, Composition composition) {
        super(lottieDrawable, layerModel);

        AnimatableFloat timeRemapping = layerModel.m();
        // The animation is registered with addAnimation and as an update listener so that its
        // changes reach this layer.
        if (timeRemapping != null) {
            opacityAnimation = timeRemapping.createAnimation();
            addAnimation(opacityAnimation);
            opacityAnimation.addUpdateListener(this);
        } else {
            opacityAnimation = null;
        }

        // Sized from the composition's total layer count; this serves only as an initial capacity.
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());

        BaseLayer mattedLayer = null;
        // Walks the models from last to first and inserts each kept layer at index 0, so layers
        // ends up in model order. After a layer of matte type ADD or INVERT, the next model
        // visited becomes its matte and is not added to layers. For example, with models [A, B]
        // and B of type ADD, B is added, A becomes B's matte, and layers holds only B.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            tg lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.forModel(this, lm, lottieDrawable, composition);

            if (layer != null) {
                // Every created layer, mattes included, is keyed by its id so that the parent
                // lookup below can find it.
                layerMap.put(layer.getLayerModel().h(), layer);
                if (mattedLayer != null) {
                    mattedLayer.setMatteLayer(layer);
                    mattedLayer = null;
                } else {
                    this.layers.add(0, layer);

                    //图层遮罩类型(ADD,INVERT)，标记当前图层为遮罩层
                    switch (lm.v()) {
                        case ADD:
                        case INVERT:
                            mattedLayer = layer;
                            break;
                    }
                }
            }
        }

        //建立图层之间的父子关系
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layer = layerMap.get(layerMap.keyAt(i));
            if (layer != null) {
                // A layer whose parent id from b() matches no created layer keeps no parent.
                BaseLayer parentLayer = layerMap.get(layer.getLayerModel().b());
                if (parentLayer != null) {
                    layer.setParentLayer(parentLayer);
                }
            }
        }
    }

    @Override
    public void setHardwareForced(boolean hardwareForced) {
        super.setHardwareForced(hardwareForced);
        //将通知分发进行子图层中
        for (BaseLayer layer : layers) {
            layer.setHardwareForced(hardwareForced);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        TraceSections.beginSection(Base64DecryptUtils.decrypt(new byte[]{}, 213));

        //计算渲染区域，用于裁剪画布
        clipBounds.set(0, 0, layerModel.q(), layerModel.x());
        // Maps the model's width-by-height rectangle through parentMatrix so that clipping uses
        // canvas coordinates.
        parentMatrix.mapRect(clipBounds);
        //表示当前是否需要离屏渲染
        boolean z = lottieDrawable.l() && layers.size() > 1 && parentAlpha != 255;
        // The offscreen path requires lottieDrawable.l(), more than one child and an alpha below
        // 255. Otherwise parentAlpha goes straight to the children.
        if (z) {
            //将图层转换为离屏渲染
            maskPaint.setAlpha(parentAlpha);
            // The alpha is applied once to the saved layer, and parentAlpha is reset to 255 below
            // so the children do not apply it a second time.
            CanvasUtils.saveLayerCompat(canvas, clipBounds, maskPaint);
        } else {
            //保存当前画布状态，准备进行转换
            canvas.save();
        }


        //当需要进行离屏渲染时，将透明度置为不透明
        if (z) {
            parentAlpha = 255;
        }

        /** 图层绘制顺序, 从下到上依次遍历*/
        for (int i = layers.size() - 1; i >= 0; i--) {
            // True only when setVisible(false) was called and the model's r() equals the run-time
            // string.
            boolean isOBRoot = !visible && HexDecryptUtils.decrypt(new byte[]{}, 125).equals(layerModel.r());
            //根图层或clipBounds裁剪区域为空时不裁剪直接绘制，否则裁剪出绘制区域后进行绘制
            if (isOBRoot || clipBounds.isEmpty() || canvas.clipRect(clipBounds)) {
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }
        //恢复画布状态
        canvas.restore();
        TraceSections.endSection(HexDecryptUtils.decrypt(new byte[]{}, 42));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int i = layers.size() - 1; i >= 0; i--) {
            // Reset before each child, so a child that writes nothing adds no stale area to the
            // union.
            layerBounds.set(0, 0, 0, 0);
            layers.get(i).getBounds(layerBounds, boundsMatrix, true);
            outBounds.union(layerBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        // A null callback clears the callback on the existing animation but keeps that animation.
        // A non-null callback replaces opacityAnimation with a callback-driven one, registered the
        // same way as in the constructor.
        if (property == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                if (opacityAnimation != null) {
                    opacityAnimation.setValueCallback(null);
                }
            } else {
                opacityAnimation = new ValueCallbackAnimation<>(callback);
                opacityAnimation.addUpdateListener(this);
                addAnimation(opacityAnimation);
            }
        }
    }

    /**
     * @param progress 接受一个参数，取值范围是0到1之间（ @FloatRange(from = 0f, to = 1f) ）
     */
    @Override
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        super.setProgress(progress);
        //存在动画
        if (opacityAnimation != null) {
            // Worked example: with an animation value of 30, f().i() of 1, f().j() of 0 and
            // w().b() of 60, progress becomes 30 / 60.01 ≈ 0.49995. The added 0.01 keeps the
            // divisor non-zero when b() is 0.
            float durationFrames = lottieDrawable.w().b() + 0.01f;
            float startDelayProgress = layerModel.f().j();
            progress = (opacityAnimation.getValue() * layerModel.f().i() - startDelayProgress) / durationFrames;
        }

        // Without a remap, the model's d() offset is subtracted from the incoming progress
        // instead.
        if (opacityAnimation == null) {
            progress -= layerModel.d();
        }

        // A non-zero a() divides progress for every layer except the one whose r() equals the
        // run-time string; for example, 0.6 with a() of 2 becomes 0.3. An a() of zero skips the
        // division.
        if (layerModel.a() != 0) {
            String compId = layerModel.r();
            boolean isRoot = HexDecryptUtils.decrypt(new byte[]{}, 171).equals(compId);
            if (!isRoot) {
                progress /= layerModel.a();
            }
        }
        /** 更新图层  这是动画时间轴时间更新的过程*/
        for (int i = layers.size() - 1; i >= 0; i--) {
            // Every child receives the same adjusted progress.
            layers.get(i).setProgress(progress);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        for (int i = 0; i < layers.size(); i++) {
            BaseLayer layer = layers.get(i);
            // Each child gets the same depth and partial path, and matches are appended to the
            // shared accumulator.
            layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
