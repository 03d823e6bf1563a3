package com.obsalia.util;

/**
 * 抛物线 y = a·x² + b·x + c 的系数，由曲线上的三个点求出（加入购物车动画）
 */
public class ParabolaAlgnorithm {

    /**
     * @param points 三个点 {{x1, y1}, {x2, y2}, {x3, y3}}，x互不相同
     * @return {a, b, c}
     */
    public float[] calculate(float[][] points) {
        float x1 = points[0][0], y1 = points[0][1];
        float x2 = points[1][0], y2 = points[1][1];
        float x3 = points[2][0], y3 = points[2][1];

        float a = ((y1 - y2) * (x2 - x3) - (y2 - y3) * (x1 - x2))
                / ((x1 * x1 - x2 * x2) * (x2 - x3) - (x2 * x2 - x3 * x3) * (x1 - x2));
        float b = ((y1 - y2) - a * (x1 * x1 - x2 * x2)) / (x1 - x2);
        float c = y1 - a * x1 * x1 - b * x1;
        return new float[]{a, b, c};
    }
}
