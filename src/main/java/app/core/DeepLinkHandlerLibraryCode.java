package app.core;

import ads.context.g41;
import ads.context.i70;
import ads.context.l53;
import ads.context.pq1;
import ads.context.rp1;
import ads.context.ru;
import ads.context.tq1;
import ads.context.tu;
import ads.context.ws1;
import zd.na_2;

/**
 * Library members that R8 merged into DeepLinkHandler (a barcode encoder, an AC-4 audio frame
 * header reader and writer, a state check, a JSON stream and flag providers). No app code calls
 * them; they are kept here as they were, out of the build, so that DeepLinkHandler compiles.
 */
final class DeepLinkHandlerLibraryCode {
    public static final g41 helper = new g41(0);

    public static final ws1 sharedHelper = new ws1();

    public static final int[] BITRATES = {};

    // Writes a 7-byte header: fixed sync bytes, 0xFFFF escape, then the 24-bit frame size.
    public static void writeFrameHeader(int frameSize, tq1 output) {
        output.b(7);
        byte[] data = output.a;
        data[0] = (byte) 0xAC;
        data[1] = 0x40;
        data[2] = (byte) 0xFF;
        data[3] = (byte) 0xFF;
        data[4] = (byte) ((frameSize >> 16) & 0xFF);
        data[5] = (byte) ((frameSize >> 8) & 0xFF);
        data[6] = (byte) (frameSize & 0xFF);
    }

    @Override
    public Object a_6() {
        List shouldHideNumbers = s1.a;
        return (int) na_2.z.a().x();
    }

    @Override
    public vj.b_2 f(String contents, tj.a_2 format, EnumMap hints) {

        int pad;

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != tj.a_2.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Try to get force shape & min / max size
        yj.g_2 shape = yj.g_2.FORCE_NONE;
        yj.g_2 hintedShape = (yj.g_2) hints.get(tj.c_2.DATA_MATRIX_SHAPE);
        if (hintedShape != null) {
            shape = hintedShape;
        }
        tj.b_2 minSize = (tj.b_2) hints.get(tj.c_2.MIN_SIZE);
        if (minSize == null) {
            minSize = null;
        }
        tj.b_2 maxSize = (tj.b_2) hints.get(tj.c_2.MAX_SIZE);
        if (maxSize == null) {
            maxSize = null;
        }

        // 1. step: Data encodation
        yj.c_2[] encoders = {new rp1(),
                new e7.r(), new yj.h_2(), new yj.i_2(),
                new d3.a_2(), new k1_2(null)};

        yj.d_2 encoderContext = new yj.d_2(contents);
        encoderContext.b = shape;
        encoderContext.c = minSize;
        encoderContext.d = maxSize;

        if (contents.startsWith("") && contents.endsWith("")) {
            encoderContext.e((char) 236);
            encoderContext.i = 2;
            encoderContext.f += 7;
        } else if (contents.startsWith("") && contents.endsWith("")) {
            encoderContext.e((char) 237);
            encoderContext.i = 2;
            encoderContext.f += 7;
        }

        int encodingMode = 0;
        while (encoderContext.c()) {
            encoders[encodingMode].b(encoderContext);
            if (encoderContext.g >= 0) {
                encodingMode = encoderContext.g;
                encoderContext.g = -1;
            }
        }

        // Check for pad symbol
        int encodedCodewords = encoderContext.a();
        encoderContext.d(encoderContext.a());
        int symbolWidth = encoderContext.h.b;
        if (encodedCodewords < symbolWidth) {
            if (encodingMode != 0
                    && encodingMode != 5
                    && encodingMode != 4) {
                encoderContext.e((char) 254);
            }
        }

        StringBuilder codewords = encoderContext.e;
        if (codewords.length() < symbolWidth) {
            codewords.append((char) 129); // Pad
        }
        while (codewords.length() < symbolWidth) {
            pad = (149 * (codewords.length() + 1) % 253) + 1 + 129;
            if (pad > 254) {
                pad -= 254;
            }
            codewords.append((char) pad);
        }

        // 2. step: ECC generation
        String codewordsStr = encoderContext.e.toString();
        yj.f_2 symbolInfo = yj.f_2.f(codewordsStr.length(), shape, minSize, maxSize);

        int[] logs = yj.e_2.a;

        String ecc;

        if (codewordsStr.length() != symbolInfo.b) {
            throw new IllegalArgumentException("The number of codewords does not match the selected symbol");
        }

        StringBuilder symbolBuilder = new StringBuilder(symbolInfo.b + symbolInfo.c);
        symbolBuilder.append(codewordsStr);

        int blockCount = symbolInfo.c();
        if (blockCount == 1) {
            ecc = yj.e_2.a(symbolInfo.c, codewordsStr);
            symbolBuilder.append(ecc);
        } else {
            symbolBuilder.setLength(symbolBuilder.capacity());
            int[] dataSizes = new int[blockCount];
            int[] errorSizes = new int[blockCount];
            int[] startPos = new int[blockCount];
            for (int i2 = 0; i2 < blockCount; i2++) {
                dataSizes[i2] = symbolInfo.a(i2 + 1);
                errorSizes[i2] = symbolInfo.h;
                startPos[i2] = 0;
                if (i2 > 0) {
                    startPos[i2] = startPos[i2 - 1] + dataSizes[i2];
                }
            }
            for (int block = 0; block < blockCount; block++) {
                StringBuilder temp = new StringBuilder(dataSizes[block]);
                for (int d = block; d < symbolInfo.b; d += blockCount) {
                    temp.append(codewordsStr.charAt(d));
                }
                String substr = temp.toString();
                String ecc2 = yj.e_2.a(errorSizes[block], substr);
                int pos = 0;
                for (int e = block; e < errorSizes[block] * blockCount; e += blockCount) {
                    symbolBuilder.setCharAt(symbolInfo.b + e, ecc2.charAt(pos));
                    pos++;
                }
            }
        }
        String symbol = symbolBuilder.toString();

        // 3. step: Placement in matrix
        yj.b_2 matrix =
                new yj.b_2(symbol,
                        symbolInfo.b() * symbolInfo.d, symbolInfo.e() * symbolInfo.e);
        int row = 4, col = 0;

        int cw = 0;
        do {
            // Check all four corners
            if ((row == matrix.b && col == 0)) {
                matrix.a(matrix.b - 1, 0, cw, 1);
                matrix.a(matrix.b - 1, 1, cw, 2);
                matrix.a(matrix.b - 1, 2, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 1, cw, 6);
                matrix.a(2, matrix.c - 1, cw, 7);
                matrix.a(3, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b - 2 && col == 0 && matrix.c % 4 != 0)) {
                matrix.a(matrix.b - 3, 0, cw, 1);
                matrix.a(matrix.b - 2, 0, cw, 2);
                matrix.a(matrix.b - 1, 0, cw, 3);
                matrix.a(0, matrix.c - 4, cw, 4);
                matrix.a(0, matrix.c - 3, cw, 5);
                matrix.a(0, matrix.c - 2, cw, 6);
                matrix.a(0, matrix.c - 1, cw, 7);
                matrix.a(1, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b - 2 && col == 0 && matrix.c % 8 == 4)) {
                matrix.a(matrix.b - 3, 0, cw, 1);
                matrix.a(matrix.b - 2, 0, cw, 2);
                matrix.a(matrix.b - 1, 0, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 1, cw, 6);
                matrix.a(2, matrix.c - 1, cw, 7);
                matrix.a(3, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b + 4 && col == 2 && matrix.c % 8 == 0)) {
                matrix.a(matrix.b - 1, 0, cw, 1);
                matrix.a(matrix.b - 1, matrix.c - 1, cw, 2);
                matrix.a(0, matrix.c - 3, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 3, cw, 6);
                matrix.a(1, matrix.c - 2, cw, 7);
                matrix.a(1, matrix.c - 1, cw, 8);
                cw++;
            }
            // ... do the regular path
            do {
                if ((row < matrix.b && col >= 0) && matrix.d[matrix.c * row + col] < 0) {
                    matrix.b(row, col, cw);
                    cw++;
                }
                row -= 2;
                col += 2;
            } while (row >= 0 && col < matrix.c);
            row += 1;
            col += 3;

            // ... go down again
            do {
                if ((row >= 0 && col < matrix.c) && matrix.d[matrix.c * row + col] < 0) {
                    matrix.b(row, col, cw);
                    cw++;
                }
                row += 2;
                col -= 2;
            } while (row < matrix.b && col >= 0);
            row += 3;
            col += 1;

            // ... until the entire image is scanned
        } while (row < matrix.b || col < matrix.c);

        // Fill the lower right corner if it is still unset
        if (matrix.d[matrix.b * matrix.c - 1] < 0) {
            byte fill = 1;
            matrix.d[matrix.b * matrix.c - 1] = fill;
            matrix.d[matrix.b * matrix.c - matrix.c - 2] = fill;
        }

        int bdSize = symbolInfo.b() * symbolInfo.d;
        int imgSize = symbolInfo.e() * symbolInfo.e;
        dk.b_2 bitMatrixWithQuietZone = new dk.b_2(
                symbolInfo.d(),
                symbolInfo.e() * symbolInfo.e + (symbolInfo.e() << 1));

        int push = 0;
        for (int y = 0; y < imgSize; y++) {
            if (y % symbolInfo.e == 0) {
                int y2 = 0;
                for (int x2 = 0; x2 < symbolInfo.d(); x2++) {
                    bitMatrixWithQuietZone.c(y2, push, (x2 % 2) == 0);
                    y2++;
                }
                push++;
            }

            int x = 0;
            for (int x2 = 0; x2 < bdSize; x2++) {
                if (x2 % symbolInfo.d == 0) {
                    bitMatrixWithQuietZone.c(x, push, true);
                    x++;
                }

                // Write current module to matrix
                boolean value = matrix.d[y * matrix.c + x2] == 1;
                bitMatrixWithQuietZone.c(x, push, value);
                x++;

                if (x2 % symbolInfo.d == (symbolInfo.d - 1)) {
                    bitMatrixWithQuietZone.c(x, push, (y % 2) == 0);
                    x++;
                }
            }
            push++;

            if (y % symbolInfo.e == (symbolInfo.e - 1)) {
                int bx2 = 0;
                for (int x2 = 0; x2 < symbolInfo.d(); x2++) {
                    bitMatrixWithQuietZone.c(bx2, push, true);
                    bx2++;
                }
                push++;
            }
        }

        // Scale the module matrix into an output of at least 200 x 200
        int inputX = bitMatrixWithQuietZone.b;
        int inputY = bitMatrixWithQuietZone.c;
        int outputWidth = Math.max(200, inputX);
        int outputHeight = Math.max(200, inputY);

        int multiple = Math.min(outputWidth / inputX, outputHeight / inputY);
        int leftRightHeight = (outputWidth - inputX * multiple) / 2;
        int topBottomHeight = (outputHeight - inputY * multiple) / 2;

        vj.b_2 output;

        if (200 >= inputY && 200 >= inputX) {
            output = new vj.b_2(200, 200);
        } else {
            output = new vj.b_2(inputX, inputY);
            leftRightHeight = 0;
            topBottomHeight = 0;
        }

        int outputLength = output.B.length;
        for (int index = 0; index < outputLength; index++) {
            output.B[index] = 0;
        }
        for (int inputY2 = 0, outputY = topBottomHeight; inputY2 < inputY; inputY2++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX2 = 0, outputX = leftRightHeight; inputX2 < inputX; inputX2++, outputX += multiple) {
                if (bitMatrixWithQuietZone.a(inputX2, inputY2) == 1) {
                    output.d(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    public static l53 parseFrameHeader(pq1 reader) {
        int syncWord = reader.b(16);
        int frameSize = reader.b(16);
        int headerSize;
        if (frameSize == 0xFFFF) {
            frameSize = reader.b(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        if (syncWord == 0xAC41) {
            totalSize += 2;
        }

        if (reader.b(2) == 3) {
            do {
                reader.b(2);
            } while (reader.i());
        }

        int frameCounter = reader.b(10);
        if (reader.i() && reader.b(3) > 0) {
            reader.g(2);
        }

        int sampleRate = reader.i() ? 48000 : 44100;

        int bitrateIndex = reader.b(4);
        int bitrate;
        if (sampleRate == 44100 && bitrateIndex == 13) {
            bitrate = BITRATES[13];
        } else if (sampleRate == 48000 && bitrateIndex < 14) {
            bitrate = BITRATES[bitrateIndex];
            switch (frameCounter % 5) {
                case 1:
                case 3:
                    if (bitrateIndex == 3 || bitrateIndex == 8) {
                        bitrate += 1;
                    }
                    break;
                case 2:
                    if (bitrateIndex == 8 || bitrateIndex == 11) {
                        bitrate += 1;
                    }
                    break;
                case 4:
                    if (bitrateIndex == 3 || bitrateIndex == 8 || bitrateIndex == 11) {
                        bitrate += 1;
                    }
                    break;
                default:
                    break;
            }
        } else {
            bitrate = 0;
        }
        return new l53(sampleRate, totalSize, bitrate);
    }

    public static void checkState(String message, boolean state) throws i70 {
        if (!state) {
            throw i70.a(message, null);
        }
    }

    @Override
    public Object b(JSONObject jsonObject) {
        Charset charset = tu.a;
        return new ByteArrayInputStream(jsonObject.toString().getBytes(tu.a));
    }
}
